package com.raldador.race.data;

/**
 * Who drives a car, or who used an item: the player, an AI opponent, or nobody.
 */
public enum CarType {
	Player, AI, Undefined
}
