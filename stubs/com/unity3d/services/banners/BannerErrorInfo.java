// Stand-in for Unity Ads' banner error, which AdsController only passes on.
package com.unity3d.services.banners;

/**
 * Carries no error code or message, unlike the real class.
 */
public class BannerErrorInfo {
}
