package com.raldador.race.effects;

/**
 * An animated background plane. Only the type is used so far (JPCTCarView3D keeps a null field).
 */
public class PlaneAnimEffect {
}
