// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Coins and chapter purchases (PayInterface): each signed-in user's balance (from users.json's
 * coin_balance), the chapters they bought and the topics they auto-buy; the chapter pay layer's
 * price info, the coin purchase, the recharge centre's coin packs, the wallet and money orders.
 * A money order is only paid once the store reports a payment (storePaid, as a store's server
 * notice would), which the store stand-in never does, so orders stay unpaid. The coin store's
 * banners, limitation tips and help questions come from pay_store.json.
 */
public class PayRoutes implements RouteSet {

    /** The running server's set: the reader's routes and the store's notice reach it. */
    private static PayRoutes current;
    private StubData data;

    private final Map<Long, Integer> balances = new HashMap<>();
    private final Map<Long, Set<Long>> purchases = new HashMap<>();
    /** When each user last bought a chapter of each topic (epoch ms), by user and topic. */
    private final Map<Long, Map<Long, Long>> lastBuys = new HashMap<>();
    /** The date each user bought each chapter, by user and chapter. */
    private final Map<Long, Map<Long, String>> dealTimes = new HashMap<>();
    private final Map<Long, Set<Long>> autoPayTopics = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** Rewarded-ad unlocks: each user's ads watched, and the chapter of each open unlock record. */
    private final Map<Long, Integer> adsWatched = new HashMap<>();
    private final Map<Long, long[]> adRecords = new HashMap<>();
    private static final int ADS_PER_USER = 3;
    /** Trading records per user, newest first: paid money orders and coin purchases. */
    private final Map<Long, JsonArray> chargeRecords = new HashMap<>();
    private final Map<Long, JsonArray> tradeRecords = new HashMap<>();
    private final AtomicLong orderIds = new AtomicLong(70000);

    @Override
    public void register(StubServer server, StubData data) {
        current = this;
        this.data = data;
        // Series a user turned auto-buy on for before this run.
        for (JsonElement row : data.array("pay_auto_pay")) {
            JsonObject seed = row.getAsJsonObject();
            autoPayTopics.computeIfAbsent(seed.get("user_id").getAsLong(), u -> new HashSet<>())
                    .add(seed.get("topic_id").getAsLong());
        }
        server.get("/v2/comicbuy/report_data", req -> reportData(req));
        server.post("/v2/comicbuy/comic_price_info_v2", req -> priceInfo(req, data));
        server.post("/v2/comicbuy/encrypt_buy_v2", req -> buy(req, data));
        server.post("/v2/comicbuy/ad_unlock/ad_unlock_record", req -> adUnlockRecord(req, data));
        server.post("/v2/comicbuy/ad_unlock/ad_reward", req -> adReward(req));
        server.get("/v2/kb/charge_record", req -> records(req, chargeRecords, "charge_records"));
        server.get("/v2/kb/trade_record", req -> records(req, tradeRecords, "trade_records"));
        server.get("/v2/kb/trade_record_items", req -> tradeItems(req));
        server.get("/v2/comicbuy/get_purchased_topics", req -> purchasedTopics(req, data));
        server.get("/v2/comicbuy/get_purchased_comics", req -> purchasedComics(req, data));
        server.get("/v2/comicbuy/auto_pay/list", req -> autoPayList(req, data));
        server.delete("/v2/comicbuy/auto_pay", req -> cancelAutoPay(req));
        server.get("/v2/kb/wallet", req -> wallet(req, data));
        server.post("/v1/pay/recharge_good/list", req -> goods(req, data));
        server.get("/v1/pay/recharge_good/detail", req -> goodDetail(req, data));
        server.get("/v1/pay/config/limitation_tips", req -> limitations(req, data));
        server.get("/v1/pay/pay_help_info/questions", req -> data.object("pay_store").get("help"));
        // The app's report that the user left the coin store (or membership page) without paying.
        server.post("/v1/fox/behavior/add", req -> {
            Sessions.requireUser(req);
            return new JsonObject();
        });
        server.post("/v1/pay/pay_order/add", req -> addOrder(req, data));
        server.post("/v1/pay/pay_order/query/detail_order_id_recharge", req -> queryOrder(req, data));
        server.post("/v1/pay/pay_order/notify/pay_error", req -> new JsonObject());
    }

    synchronized int balance(long user, StubData data) {
        Integer balance = balances.get(user);
        if (balance == null) {
            JsonObject row = data.byId("users", user);
            balance = row != null && row.has("coin_balance") ? row.get("coin_balance").getAsInt() : 0;
            balances.put(user, balance);
        }
        return balance;
    }

    /** A user's coin balance on the running server. */
    public static int balanceOf(long user) {
        synchronized (current) {
            return current.balance(user, current.data);
        }
    }

    /** Whether the user bought the chapter with coins on the running server. */
    static boolean hasBought(long user, long comicId) {
        synchronized (current) {
            return user >= 0 && current.bought(user).contains(comicId);
        }
    }

    /**
     * The store's notice that it was paid for an order (its id went to the store with the purchase):
     * the order is paid and its coins, bonus included, go to the user's balance once.
     */
    public static void storePaid(String orderId) {
        synchronized (current) {
            JsonObject order = current.orders.get(orderId);
            if (order == null || order.get("pay_status").getAsInt() == 2) {
                return;
            }
            long user = order.get("user_id").getAsLong();
            int coins = order.get("recharge_value").getAsInt() + order.get("present_value").getAsInt();
            current.balances.put(user, current.balance(user, current.data) + coins);
            order.addProperty("pay_status", 2);
            JsonObject record = new JsonObject();
            record.addProperty("id", Long.parseLong(orderId.substring(2)));
            record.addProperty("pay_source", "Google Pay");
            record.addProperty("pay_at_info", date());
            record.addProperty("recharge_fee", coins);
            current.chargeRecords.computeIfAbsent(user, u -> new JsonArray()).add(record);
        }
    }

    private synchronized Set<Long> bought(long user) {
        return purchases.computeIfAbsent(user, u -> new HashSet<>());
    }

    /** A record's date as the wallet shows it. */
    private static String date() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date());
    }

    /** Chapters bought: the user's set, the date of each, and the time their topic was last bought from. */
    private synchronized void addBought(long user, long comicId) {
        bought(user).add(comicId);
        dealTimes.computeIfAbsent(user, u -> new HashMap<>()).put(comicId, date());
        lastBuys.computeIfAbsent(user, u -> new HashMap<>())
                .put(data.byId("comics", comicId).get("topic_id").getAsLong(), System.currentTimeMillis());
    }

    /** Days since the user last bought a chapter of topic_id (-1: never, or a guest). */
    private synchronized Object reportData(ApiRequest req) throws ApiException {
        req.requireParam("comic_id");
        long user = Sessions.userId(req);
        Long last = lastBuys.getOrDefault(user, new HashMap<>()).get(req.longParam("topic_id", 0));
        JsonObject out = new JsonObject();
        out.addProperty("last_comicbuy_days", last == null ? -1 : (System.currentTimeMillis() - last) / 86_400_000L);
        out.addProperty("succeed", true);
        return out;
    }

    private JsonObject paidComic(ApiRequest req, StubData data, long comicId) throws ApiException {
        JsonObject comic = data.byId("comics", comicId);
        if (comic == null) {
            throw new ApiException(10002, "no such chapter");
        }
        if (comic.get("is_free").getAsBoolean()) {
            throw new ApiException(10023, "chapter is free");
        }
        return comic;
    }

    /**
     * The layer of a locked chapter: price, the user's balance and the button: 1 sign in (guest),
     * 2 recharge (balance below the price), 3 pay. A free or bought chapter has no layer (10023).
     */
    private synchronized Object priceInfo(ApiRequest req, StubData data) throws ApiException {
        long comicId = req.longParam("comic_id", 0);
        long seriesId = req.longParam("topic_id", 0);
        if (comicId == 0 && seriesId > 0) {
            return seriesPriceInfo(req, data, seriesId);
        }
        JsonObject comic = paidComic(req, data, comicId);
        long topicId = comic.get("topic_id").getAsLong();
        long user = Sessions.userId(req);
        int price = comic.get("price").getAsInt();
        if (user >= 0 && bought(user).contains(comicId)) {
            throw new ApiException(10023, "chapter already bought");
        }
        int balance = user >= 0 ? balance(user, data) : 0;
        boolean autoPay = user >= 0 && autoPayTopics.getOrDefault(user, new HashSet<>()).contains(topicId);
        JsonObject priceInfo = new JsonObject();
        priceInfo.addProperty("origin_kk_currency", price);
        priceInfo.addProperty("selling_kk_currency", price);
        priceInfo.addProperty("discount", 100);
        JsonObject purchase = new JsonObject();
        purchase.add("price_info", priceInfo);
        purchase.addProperty("comicbuy_encrypt_str", comicId + ":" + price);
        JsonObject button = new JsonObject();
        int type = user < 0 ? 1 : balance < price ? 2 : 3;
        button.addProperty("button_type", type);
        button.addProperty("text", type == 1 ? "Sign in to unlock" : type == 2 ? "Top up to unlock" : "Unlock for " + price + " coins");
        JsonObject reminder = new JsonObject();
        reminder.addProperty("show", user >= 0);
        reminder.addProperty("selected", autoPay);
        JsonObject out = new JsonObject();
        out.addProperty("comic_id", comicId);
        out.addProperty("is_auto_pay", autoPay);
        out.addProperty("kk_currency_balance", balance);
        out.add("purchase_info", purchase);
        out.add("button_info", button);
        out.add("auto_pay_reminder", reminder);
        out.addProperty("unlocking_status", 1);
        if (user >= 0) {
            JsonObject ad = new JsonObject();
            ad.addProperty("need_show", true);
            ad.addProperty("ad_config_id", 1);
            ad.addProperty("ad_third_id", "unit_reward");
            ad.addProperty("ads_position", "comic_layer");
            ad.addProperty("ads_type", "reward");
            ad.addProperty("watch_count", adsWatched.getOrDefault(user, 0));
            ad.addProperty("total_watch_count", ADS_PER_USER);
            out.add("ad_unlock_info", ad);
        }
        return out;
    }

    /**
     * A whole series' price info (the catalogue's season buy, no chapter named): the paid chapters
     * the user hasn't bought, their price and the balance; 30014 when none is left to buy.
     */
    private Object seriesPriceInfo(ApiRequest req, StubData data, long topicId) throws ApiException {
        long user = Sessions.userId(req);
        int price = 0;
        int count = 0;
        for (JsonElement row : data.array("comics")) {
            JsonObject comic = row.getAsJsonObject();
            long id = comic.get("id").getAsLong();
            if (comic.get("topic_id").getAsLong() == topicId && !comic.get("is_free").getAsBoolean()
                    && !(user >= 0 && bought(user).contains(id))) {
                price += comic.get("price").getAsInt();
                count++;
            }
        }
        if (count == 0) {
            throw new ApiException(30014, "no chapters left to buy");
        }
        int balance = user >= 0 ? balance(user, data) : 0;
        JsonObject priceInfo = new JsonObject();
        priceInfo.addProperty("origin_kk_currency", price);
        priceInfo.addProperty("selling_kk_currency", price);
        JsonObject purchase = new JsonObject();
        purchase.add("price_info", priceInfo);
        JsonObject button = new JsonObject();
        button.addProperty("button_type", user < 0 ? 1 : balance < price ? 2 : 3);
        button.addProperty("text", count + " chapters for " + price + " coins");
        JsonObject out = new JsonObject();
        out.addProperty("kk_currency_balance", balance);
        out.add("purchase_info", purchase);
        out.add("button_info", button);
        return out;
    }

    /** Before a rewarded ad plays: a record of which chapter the user watches it for. */
    private synchronized Object adUnlockRecord(ApiRequest req, StubData data) throws ApiException {
        long user = Sessions.requireUser(req);
        long comicId = req.longParam("comic_id", 0);
        paidComic(req, data, comicId);
        if (bought(user).contains(comicId)) {
            throw new ApiException(10001, "already unlocked");
        }
        if (adsWatched.getOrDefault(user, 0) >= ADS_PER_USER) {
            throw new ApiException(11004, "no ads left");
        }
        long recordId = orderIds.incrementAndGet();
        adRecords.put(recordId, new long[]{user, comicId});
        JsonObject out = new JsonObject();
        out.addProperty("unlock_record_id", recordId);
        return out;
    }

    /** After the ad played to its end: the record's chapter is unlocked for its user, once. */
    private synchronized Object adReward(ApiRequest req) throws ApiException {
        long user = Sessions.requireUser(req);
        long[] record = adRecords.get(req.longParam("unlock_record_id", 0));
        if (record == null || record[0] != user) {
            throw new ApiException(404, "no such unlock record");
        }
        adRecords.remove(req.longParam("unlock_record_id", 0));
        adsWatched.merge(user, 1, Integer::sum);
        addBought(user, record[1]);
        return new JsonObject();
    }

    /**
     * Buys the chapter named by comicbuy_encrypt_str ("comicId:price" as priceInfo handed it out)
     * with coins: 10001 when already bought, 10004 when the price changed, 11003 when the balance
     * no longer covers it. auto_pay=true turns on auto-buy for the chapter's topic.
     */
    private synchronized Object buy(ApiRequest req, StubData data) throws ApiException {
        long user = Sessions.requireUser(req);
        String[] token = req.requireParam("comicbuy_encrypt_str").split(":");
        long comicId;
        int quoted;
        try {
            comicId = Long.parseLong(token[0]);
            quoted = Integer.parseInt(token[1]);
        } catch (RuntimeException e) {
            throw new ApiException(10002, "bad purchase token");
        }
        JsonObject comic = paidComic(req, data, comicId);
        int price = comic.get("price").getAsInt();
        if (bought(user).contains(comicId)) {
            throw new ApiException(10001, "already bought");
        }
        if (price != quoted) {
            throw new ApiException(10004, "price changed");
        }
        int before = balance(user, data);
        if (before < price) {
            throw new ApiException(11003, "not enough coins");
        }
        balances.put(user, before - price);
        addBought(user, comicId);
        Set<Long> topics = autoPayTopics.computeIfAbsent(user, u -> new HashSet<>());
        long topicId = comic.get("topic_id").getAsLong();
        boolean firstAutoPay = false;
        if (req.boolParam("auto_pay", false)) {
            firstAutoPay = topics.add(topicId);
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderIds.incrementAndGet());
        JsonObject record = new JsonObject();
        record.addProperty("id", order.get("order_id").getAsLong());
        record.addProperty("trade_type", 0);
        record.addProperty("order_desc", "1 chapter");
        record.addProperty("pay_at_info", date());
        record.addProperty("consume_fee", price);
        JsonObject product = new JsonObject();
        product.addProperty("product_title", data.byId("topics", topicId).get("title").getAsString());
        product.addProperty("product_type", 2);
        product.addProperty("product_type_info", "Chapters");
        record.add("consume_product", product);
        record.addProperty("third_flow_id", order.get("order_id").getAsString());
        JsonArray item = new JsonArray();
        JsonObject row = new JsonObject();
        row.addProperty("title", comic.get("title").getAsString());
        row.addProperty("price", price);
        item.add(row);
        record.add("items", item);
        tradeRecords.computeIfAbsent(user, u -> new JsonArray()).add(record);
        order.addProperty("order_price", price);
        order.addProperty("pay_price", price);
        order.addProperty("pay_status", 2);
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("balance_before", before);
        payInfo.addProperty("balance_after", before - price);
        JsonObject out = new JsonObject();
        out.add("comic_order", order);
        out.add("pay_info", payInfo);
        out.addProperty("auto_pay_time", firstAutoPay ? 0 : 1);
        return out;
    }

    /** A user's charge or trade records, newest first, in one page. */
    private synchronized Object records(ApiRequest req, Map<Long, JsonArray> all, String key) throws ApiException {
        JsonArray rows = all.getOrDefault(Sessions.requireUser(req), new JsonArray());
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject().deepCopy();
            row.remove("items");
            out.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("since", -1);
        page.add(key, out);
        return page;
    }

    /** The chapters a coin purchase (by its order id) bought. */
    private synchronized Object tradeItems(ApiRequest req) throws ApiException {
        String orderId = req.requireParam("order_id");
        for (JsonElement row : tradeRecords.getOrDefault(Sessions.requireUser(req), new JsonArray())) {
            if (row.getAsJsonObject().get("third_flow_id").getAsString().equals(orderId)) {
                JsonObject out = new JsonObject();
                out.add("items", row.getAsJsonObject().get("items").deepCopy());
                return out;
            }
        }
        throw new ApiException(404, "no such order");
    }

    /** A topic with the count of its chapters the user bought. */
    private JsonObject topic(ApiRequest req, StubData data, long topicId, long user) {
        JsonObject topic = data.byId("topics", topicId).deepCopy();
        int count = 0;
        for (long comicId : bought(user)) {
            count += data.byId("comics", comicId).get("topic_id").getAsLong() == topicId ? 1 : 0;
        }
        topic.addProperty("purchased_comic_count", count);
        for (String key : new String[]{"cover_image_url", "vertical_image_url"}) {
            if (topic.has(key) && topic.get(key).getAsString().startsWith("/")) {
                topic.addProperty(key, req.baseUrl() + topic.get(key).getAsString());
            }
        }
        return topic;
    }

    private static JsonObject topicPage(JsonArray topics) {
        JsonObject out = new JsonObject();
        out.addProperty("since", -1);
        out.add("topics", topics);
        return out;
    }

    /**
     * The topics of which the user bought chapters, last bought first, each with its count of
     * bought chapters; since is the index of the first, limit how many (since -1 once done, and
     * a since of -1 asks past the end).
     */
    private synchronized Object purchasedTopics(ApiRequest req, StubData data) throws ApiException {
        long user = Sessions.requireUser(req);
        Set<Long> bought = new HashSet<>();
        for (long comicId : bought(user)) {
            bought.add(data.byId("comics", comicId).get("topic_id").getAsLong());
        }
        java.util.List<Long> topicIds = new java.util.ArrayList<>(bought);
        Map<Long, Long> times = lastBuys.getOrDefault(user, new HashMap<>());
        topicIds.sort(java.util.Comparator.comparingLong((Long id) -> times.getOrDefault(id, 0L)).reversed());
        long since = req.longParam("since", 0);
        int from = since < 0 ? topicIds.size() : (int) Math.min(since, topicIds.size());
        int end = Math.min(topicIds.size(), from + Math.max(1, req.intParam("limit", 20)));
        JsonArray topics = new JsonArray();
        for (int i = from; i < end; i++) {
            topics.add(topic(req, data, topicIds.get(i), user));
        }
        JsonObject out = topicPage(topics);
        out.addProperty("since", end < topicIds.size() ? end : -1);
        return out;
    }

    /** The chapters of one topic the user bought, each with the date it was bought. */
    private synchronized Object purchasedComics(ApiRequest req, StubData data) throws ApiException {
        long topicId = req.longParam("topic_id", 0);
        long user = Sessions.requireUser(req);
        JsonArray comics = new JsonArray();
        for (JsonObject comic : ReaderRoutes.chapters(data, topicId)) {
            if (bought(user).contains(comic.get("id").getAsLong())) {
                JsonObject copy = comic.deepCopy();
                copy.addProperty("deal_time", dealTimes.getOrDefault(user, new HashMap<>()).get(comic.get("id").getAsLong()));
                comics.add(copy);
            }
        }
        JsonObject out = new JsonObject();
        out.add("purchased_comics", comics);
        return out;
    }

    /** The topics whose next chapters are bought on opening. */
    private synchronized Object autoPayList(ApiRequest req, StubData data) throws ApiException {
        JsonArray topics = new JsonArray();
        long user = Sessions.requireUser(req);
        for (long topicId : autoPayTopics.getOrDefault(user, new HashSet<>())) {
            topics.add(topic(req, data, topicId, user));
        }
        return topicPage(topics);
    }

    private synchronized Object cancelAutoPay(ApiRequest req) throws ApiException {
        Set<Long> topics = autoPayTopics.get(Sessions.requireUser(req));
        if (topics == null || !topics.remove(req.longParam("topic_id", 0))) {
            throw new ApiException(404, "no auto-buy for this topic");
        }
        return new JsonObject();
    }

    private Object wallet(ApiRequest req, StubData data) throws ApiException {
        long user = Sessions.requireUser(req);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("user_id", user);
        wallet.addProperty("nios_balance", balance(user, data));
        wallet.addProperty("status", 1);
        JsonObject out = new JsonObject();
        out.add("wallet", wallet);
        return out;
    }

    private JsonObject account(long user, StubData data) {
        JsonObject account = new JsonObject();
        account.addProperty("non_ios_balance", user >= 0 ? balance(user, data) : 0);
        // 0: in use (1 would be a frozen wallet)
        account.addProperty("status", 0);
        return account;
    }

    /** The coin packs of the recharge centre, with the user's balance (0 for a guest). */
    private Object goods(ApiRequest req, StubData data) {
        JsonArray goods = new JsonArray();
        for (JsonElement good : data.array("pay_goods")) {
            goods.add(good.deepCopy());
        }
        JsonObject recharge = new JsonObject();
        recharge.addProperty("recharge_type", 8);
        recharge.addProperty("recharge_type_name", "Coins");
        recharge.add("recharge_goods", goods);
        recharge.add("pay_types", payTypes());
        JsonArray recharges = new JsonArray();
        recharges.add(recharge);
        JsonObject out = new JsonObject();
        out.add("recharges", recharges);
        out.add("banner_list", banners(req, data));
        out.add("user_account", account(Sessions.userId(req), data));
        return out;
    }

    /** The coin store's banners by position, each opening its topic. */
    private static JsonArray banners(ApiRequest req, StubData data) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement row : data.object("pay_store").getAsJsonArray("banners")) {
            rows.add(row.getAsJsonObject());
        }
        rows.sort(java.util.Comparator.comparingInt((JsonObject row) -> row.get("position").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject topic = data.byId("topics", row.get("topic_id").getAsLong());
            JsonObject image = new JsonObject();
            image.addProperty("url", req.baseUrl() + row.get("image").getAsString());
            image.addProperty("key", row.get("image").getAsString());
            image.addProperty("width", 750);
            image.addProperty("height", 250);
            JsonObject action = new JsonObject();
            action.addProperty("type", 2);
            action.addProperty("action_type", 2);
            action.addProperty("target_id", topic.get("id").getAsLong());
            action.addProperty("target_title", topic.get("title").getAsString());
            JsonObject banner = new JsonObject();
            banner.addProperty("id", row.get("id").getAsInt());
            banner.addProperty("name", row.get("name").getAsString());
            banner.addProperty("position", row.get("position").getAsInt());
            banner.add("banner_image", image);
            banner.add("action_config", action);
            out.add(banner);
        }
        return out;
    }

    /** The limitation tips of the good type asked for. */
    private static Object limitations(ApiRequest req, StubData data) throws ApiException {
        int goodType = req.intParam("good_type", 0);
        JsonArray limitations = new JsonArray();
        for (JsonElement row : data.object("pay_store").getAsJsonArray("limitations")) {
            if (row.getAsJsonObject().get("good_type").getAsInt() == goodType) {
                JsonObject limitation = row.getAsJsonObject().deepCopy();
                limitation.remove("good_type");
                limitations.add(limitation);
            }
        }
        JsonObject out = new JsonObject();
        out.add("limitations", limitations);
        return out;
    }

    /** The store's pay types: Google Play (27). */
    private static JsonArray payTypes() {
        JsonObject payType = new JsonObject();
        payType.addProperty("id", 27);
        payType.addProperty("pay_type", 27);
        payType.addProperty("title", "Google Pay");
        JsonArray payTypes = new JsonArray();
        payTypes.add(payType);
        return payTypes;
    }

    /** One coin pack with the pay types and the user's account, before an order is opened. */
    private Object goodDetail(ApiRequest req, StubData data) throws ApiException {
        long user = Sessions.requireUser(req);
        JsonObject good = data.byId("pay_goods", req.longParam("good_id", 0));
        if (good == null) {
            throw new ApiException(400, "no such good");
        }
        JsonObject out = new JsonObject();
        out.add("recharge_good", good.deepCopy());
        out.add("pay_types", payTypes());
        out.add("user_account", account(user, data));
        return out;
    }

    /** Opens an unpaid money order for a coin pack; only a store's payment report would pay it. */
    private synchronized Object addOrder(ApiRequest req, StubData data) throws ApiException {
        long user = Sessions.requireUser(req);
        long goodId = req.longParam("good_id", 0);
        JsonObject good = data.byId("pay_goods", goodId);
        if (good == null) {
            throw new ApiException(400, "no such good");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "PO" + orderIds.incrementAndGet());
        order.addProperty("pay_type", req.intParam("pay_type", 27));
        order.addProperty("pay_status", 1);
        order.addProperty("order_fee", good.get("real_price").getAsLong());
        order.addProperty("pay_fee", good.get("real_price").getAsLong());
        order.addProperty("recharge_value", good.get("recharge_value").getAsLong());
        order.addProperty("present_value", good.get("present_value").getAsLong());
        order.addProperty("product_id", good.get("product_id").getAsString());
        order.addProperty("user_id", user);
        orders.put(order.get("order_id").getAsString(), order);
        JsonObject out = new JsonObject();
        out.addProperty("pay_type", order.get("pay_type").getAsInt());
        out.add("pay_order", order);
        return out;
    }

    private synchronized Object queryOrder(ApiRequest req, StubData data) throws ApiException {
        long user = Sessions.requireUser(req);
        JsonObject order = orders.get(req.requireParam("order_id"));
        if (order == null || order.get("user_id").getAsLong() != user) {
            throw new ApiException(404, "no such order");
        }
        JsonObject out = new JsonObject();
        out.add("pay_order", order);
        out.add("user_account", account(user, data));
        return out;
    }
}
