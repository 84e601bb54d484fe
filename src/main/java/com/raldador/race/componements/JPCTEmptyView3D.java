package com.raldador.race.componements;

import com.raldador.jpct.JPCTView3D;

/**
 * A blank 3D view: an empty world, put in place of a race view that is being left.
 */
public class JPCTEmptyView3D extends JPCTView3D {
}
