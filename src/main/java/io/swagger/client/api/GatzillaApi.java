/*
 * Declares the Retrofit calls to the promo-code server, each returning an RxJava Observable.
 * Retrofit's RxJava adapter sends the request only when the Observable is subscribed. The user id
 * that register answers is the one that load and buy take in their paths.
 */
package io.swagger.client.api;

import io.swagger.client.model.Promo;
import io.swagger.client.model.User;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

public interface GatzillaApi {
    /** Creates a new user. */
    @POST("register")
    Observable<User> register();

    /** The promo codes the user has bought. */
    @GET("users/{userId}/promos")
    Observable<List<Promo>> load(@Path("userId") Integer userId);

    /** Buys count promo codes for the user and answers one of them. */
    @POST("users/{userId}/buy/{count}")
    Observable<Promo> buy(@Path("userId") Integer userId, @Path("count") Integer count);
}
