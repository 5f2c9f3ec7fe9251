// Stand-in for the Fyber SDK (see InterstitialRequester): why a request failed.
package com.fyber.requesters;

public enum RequestError {
    CONNECTION_ERROR;

    public String getDescription() {
        return name();
    }
}
