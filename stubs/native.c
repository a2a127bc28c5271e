/* Stand-in for the native libraries the activities load (cocos2dlua, 3kwan, Bugly, cocklogic-1.1.3, tnet-3.1.11): the build makes each one, empty, from this file. */
