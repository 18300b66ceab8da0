/*
 * Model of a registered user, whose id goes into the promo paths of GatzillaApi.
 */
package io.swagger.client.model;

public class User {
    private Integer id;

    public Integer getId() {
        return id;
    }
}
