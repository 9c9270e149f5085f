/*
 * Stand-in for the maker's ad and statistics library (IeeiAdController):
 * what the offer wall reports to the screen that shows it.
 */
package com.pelralin.game.IeeiAdController;

public interface IeeiOfferAdListener {
	void onOfferLoaded();

	void onOfferFailedToLoad();

	void onEarnedPoints(int points);

	void onOfferClicked();
}
