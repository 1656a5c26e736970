/*
 * Value pair of a token and the user UUID it belongs to; both fields are public and set only
 * through the constructor.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

public class ResponseRongToken {

    public String token;

    public String userUuid;

    public ResponseRongToken(String token, String userUuid) {
        this.token = token;
        this.userUuid = userUuid;
    }

    @Override
    public String toString() {
        return "ResponseRongToken{" +
                "token='" + token + '\'' +
                ", userUuid='" + userUuid + '\'' +
                '}';
    }
}
