/*
 * Stand-in for the OAID SDK's listener (the phone's id service is not available here):
 * only the member that WyMiitHelper implements.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
