/*
 * Resolves host names from entries supplied by the HTTP DNS manager, logging the hostname, the
 * manager's enable flag and the result. Each entry's ip string is parsed into an InetAddress.
 * Entries that fail to parse are logged and skipped, so the result keeps the order of the entries
 * that parsed.
 */
package dordero.asia.fareast.net.dns

import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.net.dns.NetDns
import com.cyvetec.library.net.dns.dnscache.DomainInfo
import dordero.asia.fareast.KKMHApp
import dordero.asia.fareast.comic.dns.HttpDNSMgr
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays

class HttpDns : NetDns {

    companion object {
        private const val TAG = "HttpDNS"
    }

    override fun lookup(hostname: String): List<InetAddress>? {
        val infos = HttpDNSMgr.getInstance(KKMHApp.getInstance()).getDomainServerIp2(hostname)
        LogUtil.log(
            TAG,
            String.format(
                "httpDns enable=%b hostname=%s DomainInfo arrays=%s",
                HttpDNSMgr.getInstance(KKMHApp.getInstance()).isEnable,
                hostname,
                Arrays.toString(infos)
            )
        )
        // A null array from the manager yields null, while an array whose entries all fail to
        // parse yields an empty list.
        val res: MutableList<InetAddress>? = infos?.run {
            ArrayList<InetAddress>().apply {
                for (info in this@run) {
                    try {
                        add(InetAddress.getByName(info.ip))
                    } catch (e: UnknownHostException) {
                        LogUtil.e(TAG, "unKnowHostException...")
                    }
                }
            }
        }
        LogUtil.log(TAG, "ret ipList = $res")
        return res
    }
}
