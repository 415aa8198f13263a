/*
 * Callback for removing a market cart entry, identified by its list position.
 */
package com.obnovel.linestarlinebsl.SpecialClesses;

public interface MarketCartListener {
    void DeleteCarts(int position);
}
