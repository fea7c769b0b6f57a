package com.bugua.fight.model;

/**
 * A live item of the home list (the home tabs area fills it in).
 */
public class RenRen {
}
