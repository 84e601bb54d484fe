package com.raldador.jpct.action2d;

/**
 * A sequence of 2D HUD actions. Only the type is used so far (GameViewUI keeps an unused field).
 */
public class Action2dSequence {
}
