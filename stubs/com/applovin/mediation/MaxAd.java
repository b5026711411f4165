// Stand-in for the AppLovin MAX SDK, which no registry here serves: no ad network, so no ad ever fills.
package com.applovin.mediation;

/**
 * Empty; MAX's has getters.
 */
public interface MaxAd {}
