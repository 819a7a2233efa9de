// Stand-in for com.appsflyer.AppsFlyerConversionListener (the AppsFlyer SDK): receives install
// attribution data. The stand-in has none to give.
package com.appsflyer

interface AppsFlyerConversionListener
