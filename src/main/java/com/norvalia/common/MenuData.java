package com.norvalia.common;

/**
 * An entry of a menu list that the home screen shows.
 */
public class MenuData extends MenuEntry {
}
