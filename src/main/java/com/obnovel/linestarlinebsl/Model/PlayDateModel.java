package com.obnovel.linestarlinebsl.Model;

/**
 * A date a market can be played on. The game screens keep a list of these and read nothing from
 * it.
 */
public class PlayDateModel {
}
