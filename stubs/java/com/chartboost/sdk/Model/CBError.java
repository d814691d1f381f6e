/** Stand-in for the Chartboost SDK's CBError (stubs/): holds the impression error kinds. */
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError { INTERNAL, NO_AD_FOUND }
}
