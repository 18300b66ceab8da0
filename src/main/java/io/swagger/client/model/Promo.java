/*
 * Model of one promo code as the server answers it, read through getValue.
 */
package io.swagger.client.model;

public class Promo {
    private String value;

    public String getValue() {
        return value;
    }
}
