/*
 * Stand-in server endpoints (part of the stub server, see StubServer).
 */
package com.selnelin.cargoapp.stub;

class LrApi {

    static void register(StubServer s) {
    }
}
