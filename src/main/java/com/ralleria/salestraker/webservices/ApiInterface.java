/*
 * Declares the Retrofit sign-in call, which POSTs a map as the request body and returns a call
 * yielding a SignInResponse.
 */
package com.ralleria.salestraker.webservices;

import com.ralleria.salestraker.webservices.entities.SignInResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST(Constants.PARTIALS.SIGN_IN)
    Call<SignInResponse> signin(@Body HashMap<String, Object> body);
}
