/*
 * Stand-in for the maker's ad and statistics library (IeeiAdController):
 * receives the body of an answer from IeeiHttpClient.
 */
package com.pelralin.game.IeeiAdController;

public interface IeeiResponseHandler {
	void handle(String received);
}
