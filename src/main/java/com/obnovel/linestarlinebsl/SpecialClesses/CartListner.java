/*
 * Callback for removing a cart entry, identified by its list position.
 */
package com.obnovel.linestarlinebsl.SpecialClesses;

public interface CartListner {
    void DeleteCart(int position);
}
