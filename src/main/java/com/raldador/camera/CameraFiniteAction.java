package com.raldador.camera;

/**
 * A timed camera animation. Only the type is used so far (JPCTCarView3D keeps a null field).
 */
public class CameraFiniteAction {
}
