package com.norrovel.dating.lib.event;

/** Asks for the signed-in user's profile to be loaded again (e.g. after a free membership). */
public class RequestMyProfileEvent {
}
