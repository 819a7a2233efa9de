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
 * A money order is only paid once the store reports a payment, which the store stand-in never
 * does, so orders stay unpaid.
 */
public class PayRoutes implements RouteSet {

    private final Map<Long, Integer> balances = new HashMap<>();
    private final Map<Long, Set<Long>> purchases = new HashMap<>();
    private final Map<Long, Set<Long>> autoPayTopics = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final AtomicLong orderIds = new AtomicLong(70000);

    @Override
    public void register(StubServer server, StubData data) {
        server.get("/v2/comicbuy/report_data", req -> reportData(req));
        server.post("/v2/comicbuy/comic_price_info_v2", req -> priceInfo(req, data));
        server.post("/v2/comicbuy/encrypt_buy_v2", req -> buy(req, data));
        server.get("/v2/kb/wallet", req -> wallet(req, data));
        server.post("/v1/pay/recharge_good/list", req -> goods(req, data));
        server.get("/v1/pay/config/limitation_tips", req -> new JsonObject());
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

    private synchronized Set<Long> bought(long user) {
        return purchases.computeIfAbsent(user, u -> new HashSet<>());
    }

    private Object reportData(ApiRequest req) throws ApiException {
        req.requireParam("comic_id");
        JsonObject out = new JsonObject();
        out.addProperty("last_comicbuy_days", -1);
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
        return out;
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
        bought(user).add(comicId);
        Set<Long> topics = autoPayTopics.computeIfAbsent(user, u -> new HashSet<>());
        long topicId = comic.get("topic_id").getAsLong();
        boolean firstAutoPay = false;
        if (req.boolParam("auto_pay", false)) {
            firstAutoPay = topics.add(topicId);
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderIds.incrementAndGet());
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
        account.addProperty("status", 1);
        return account;
    }

    /** The coin packs of the recharge centre, with the user's balance (0 for a guest). */
    private Object goods(ApiRequest req, StubData data) {
        JsonArray goods = new JsonArray();
        for (JsonElement good : data.array("pay_goods")) {
            goods.add(good.deepCopy());
        }
        JsonObject payType = new JsonObject();
        payType.addProperty("id", 27);
        payType.addProperty("pay_type", 27);
        payType.addProperty("title", "Google Pay");
        JsonArray payTypes = new JsonArray();
        payTypes.add(payType);
        JsonObject recharge = new JsonObject();
        recharge.addProperty("recharge_type", 8);
        recharge.addProperty("recharge_type_name", "Coins");
        recharge.add("recharge_goods", goods);
        recharge.add("pay_types", payTypes);
        JsonArray recharges = new JsonArray();
        recharges.add(recharge);
        JsonObject out = new JsonObject();
        out.add("recharges", recharges);
        out.add("banner_list", new JsonArray());
        out.add("user_account", account(Sessions.userId(req), data));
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
