/*
 * Ad format that AdUseCase.setupAds pairs with its string result.
 */
package com.zalnono.vanilla.interactors.advertisement;

public enum AdType {
    VMAP,
    VAST
}
