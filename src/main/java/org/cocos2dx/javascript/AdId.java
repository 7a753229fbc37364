/*
 * Static, mutable ad code ids; tests blank them to force load errors.
 */
package org.cocos2dx.javascript;

// 广告位 id: placeholders, no real code ids are known.
public class AdId {
    public static String SplashId = "800000001";
    public static String RewardId = "900000001";
}
