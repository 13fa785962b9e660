/*
 * Stand-in for the OAID SDK's id supplier (the phone's id service is not available here):
 * only the member that WyMiitHelper calls.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
