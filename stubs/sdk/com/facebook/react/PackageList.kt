// Stand-in for com.facebook.react.PackageList, which React Native's Gradle autolinking generates:
// the packages of the React Native libraries the app links, here the app's own RTNGaea libraries,
// made by class name from those on the class path.
package com.facebook.react

class PackageList(private val reactNativeHost: ReactNativeHost) {
    val packages: ArrayList<ReactPackage>
        get() {
            val packages = ArrayList<ReactPackage>()
            for (className in LINKED_PACKAGES) {
                val packageClass = try {
                    Class.forName(className)
                } catch (e: ClassNotFoundException) {
                    continue
                }
                packages.add(packageClass.getDeclaredConstructor().newInstance() as ReactPackage)
            }
            return packages
        }

    private companion object {
        val LINKED_PACKAGES = listOf(
            "com.cyvetec.rtngaea.account.RTNGaeaAccountPackage",
            "com.cyvetec.rtngaea.navigation.RTNGaeaNavigationPackage",
            "com.cyvetec.rtngaea.network.NetworkPackage",
            "com.cyvetec.rtngaea.third.party.RTNGaeaThirdPartyPackage",
            "com.cyvetec.rtngaea.back.button.GaeaBackButtonPackage"
        )
    }
}
