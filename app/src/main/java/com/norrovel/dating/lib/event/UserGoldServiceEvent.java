package com.norrovel.dating.lib.event;

/** The signed-in user has become gold. */
public class UserGoldServiceEvent {
}
