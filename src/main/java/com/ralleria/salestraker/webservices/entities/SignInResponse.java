package com.ralleria.salestraker.webservices.entities;

/**
 * The answer type of ApiInterface.signin; nothing calls it, so it holds nothing.
 */
public class SignInResponse {
}
