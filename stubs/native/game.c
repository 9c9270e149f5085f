/* Stand-in for the game's native Cocos2d-x library (libgame.so): empty, so that System.loadLibrary("game") loads. */
