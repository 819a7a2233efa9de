/*
 * Marker ARouter provider type that adds no members to IProvider.
 */
package com.cyvetec.library.client.homefind.api.provider.external

import com.cyvetec.android.arouter.facade.template.IProvider

interface IKKHomeFindApiExternalService : IProvider
