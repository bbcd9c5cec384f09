// Stand-in for the wallet server at config urls.wallet.url (https://wallet.example/wallet/):
// in-memory accounts with credits per source, promo, account type and linked mobile numbers.
// StubServer resolves the ticket, calls handle() and encrypts the reply when the config says so.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Wallet {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    static final class Account {
        final String username, email, firstname, lastname;
        String accountType = "ME";
        String conversion = "";
        final Map<String, Integer> credits = new LinkedHashMap<>();
        final List<String> mobiles = new ArrayList<>();
        String promoCode = "";
        Instant promoStart, promoEnd;

        Account(String username, String email, String firstname, String lastname) {
            this.username = username;
            this.email = email;
            this.firstname = firstname;
            this.lastname = lastname;
        }

        int balance(String source) {
            return credits.getOrDefault(source, 0);
        }

        void add(String source, int n) {
            credits.put(source, balance(source) + n);
        }

        // The promo counts for a source while it lasts and its code starts with "<source>_".
        boolean promoActive(String source, String kind) {
            return promoEnd != null && Instant.now().isBefore(promoEnd)
                    && promoCode.startsWith(source + "_") && promoCode.substring(promoCode.lastIndexOf(':') + 1).contains(kind);
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> promoPrices = new HashMap<>();

    Wallet(JsonObject walletConfig) {
        for (JsonElement p : walletConfig.getAsJsonArray("promo")) {
            promoPrices.put(p.getAsJsonObject().get("name").getAsString().replaceAll("\\s+", ""), p.getAsJsonObject().get("credit").getAsInt());
        }
    }

    Account create(String username, String email, String firstname, String lastname) {
        Account a = new Account(username, email, firstname, lastname);
        accounts.put(username, a);
        return a;
    }

    Account account(String username) {
        return accounts.get(username);
    }

    /** Finds an account by username, email or a linked mobile number, as share and enroll targets are typed. */
    private Account find(String target) {
        for (Account a : accounts.values()) {
            if (a.username.equals(target) || a.email.equalsIgnoreCase(target) || a.mobiles.contains(target)) return a;
        }
        return null;
    }

    /**
     * One wallet action. owner is the ticket's user (null for an unknown ticket); gw marks the
     * gateway ticket, which may act on any account.
     */
    JsonObject handle(String action, String owner, boolean gw, Map<String, String> q) {
        String acct = q.getOrDefault(action.equals("create") ? "un" : "acct", "");
        if (owner == null || (!gw && !owner.equals(acct) && !action.equals("share") && !action.equals("enroll"))) {
            return reply(4, "Invalid ticket or account");
        }
        if (action.equals("create")) {
            if (accounts.containsKey(acct)) return reply(3, "Wallet already exists");
            create(acct, q.getOrDefault("e", ""), q.getOrDefault("fn", ""), q.getOrDefault("ln", ""));
            return reply(0, "Wallet created");
        }
        Account self = accounts.get(action.equals("share") || action.equals("enroll") ? owner : acct);
        if (self == null) return reply(1, "Wallet does not exist");
        switch (action) {
            case "balance":
                return balance(self);
            case "flush":
                return flush(self);
            case "transact":
                return transact(self, q.getOrDefault("provider", ""));
            case "share":
                return share(self, find(acct), q.getOrDefault("provider", ""), q.get("credit"), q.getOrDefault("remarks", ""));
            case "transfer":
                return transfer(self, q.getOrDefault("from", ""), q.getOrDefault("to", ""), q.get("credit"), q.getOrDefault("remarks", ""));
            case "enroll":
                return enroll(self, find(acct), q.getOrDefault("conversion", ""));
            case "link":
                return link(self, q.getOrDefault("mobile", ""), q.getOrDefault("action", ""));
            default:
                return reply(2, "Unknown action " + action);
        }
    }

    private JsonObject balance(Account a) {
        JsonObject r = reply(0, "OK");
        JsonArray credit = new JsonArray();
        a.credits.forEach((source, n) -> {
            JsonObject c = new JsonObject();
            c.addProperty("source", source);
            c.addProperty("balance", n);
            credit.add(c);
        });
        r.add("credit", credit);
        JsonObject account = new JsonObject();
        account.addProperty("username", a.username);
        account.addProperty("email", a.email);
        account.addProperty("firstname", a.firstname);
        account.addProperty("lastname", a.lastname);
        account.addProperty("account_type", a.accountType);
        JsonArray mobiles = new JsonArray();
        a.mobiles.forEach(mobiles::add);
        account.add("mobilephones", mobiles);
        JsonObject promo = new JsonObject();
        if (a.promoEnd != null) {
            promo.addProperty("code", a.promoCode);
            promo.addProperty("start", DT.format(a.promoStart));
            promo.addProperty("end", DT.format(a.promoEnd));
        }
        account.add("promo", promo);
        r.add("account", account);
        return r;
    }

    /** Settles the account: a promo that has run out is dropped. */
    private JsonObject flush(Account a) {
        if (a.promoEnd != null && !Instant.now().isBefore(a.promoEnd)) {
            a.promoCode = "";
            a.promoStart = a.promoEnd = null;
            return reply(0, "Expired promo removed");
        }
        return reply(0, "Nothing to flush");
    }

    /** One clock or command: 2 credits, 1 with a Special promo on the source, 0 with an Unli promo. */
    private JsonObject transact(Account a, String provider) {
        if (provider.isEmpty()) {
            for (Map.Entry<String, Integer> e : a.credits.entrySet()) {
                if (!e.getKey().equals("YP") && !e.getKey().equals("OS") && e.getValue() > a.balance(provider)) provider = e.getKey();
            }
        }
        int charge = a.promoActive(provider, "Unli") ? 0 : a.promoActive(provider, "Special") ? 1 : 2;
        if (provider.isEmpty() || a.balance(provider) < charge) return reply(2, "Not enough " + provider + " credits");
        a.add(provider, -charge);
        JsonObject r = reply(0, "Charged " + charge + " " + provider + " credits");
        r.addProperty("balance", a.balance(provider));
        return r;
    }

    /** Moves credit of provider from the ticket's user to target; to oneself it buys the promo named in the remarks. */
    private JsonObject share(Account from, Account to, String provider, String credit, String remarks) {
        int n = parse(credit);
        if (to == null) return reply(1, "Account not found");
        if (n <= 0) return reply(2, "Invalid credit");
        if (from.balance(provider) < n) return reply(2, "Not enough " + provider + " credits");
        String msg;
        if (to == from) {
            String name = remarks.substring(remarks.lastIndexOf(':') + 1);
            Integer price = promoPrices.get(name);
            if (price == null || n < price) return reply(2, "Cannot share load to your own account");
            from.promoCode = remarks;
            from.promoStart = Instant.now();
            from.promoEnd = from.promoStart.plus(days(name), ChronoUnit.DAYS);
            msg = "Promo " + name + " is active until " + DT.format(from.promoEnd);
        } else {
            to.add(provider, n);
            msg = "Shared " + n + " " + provider + " credits to " + to.username;
        }
        from.add(provider, -n);
        return done(msg, to, provider, remarks);
    }

    /** Moves credit between two sources of the same account. */
    private JsonObject transfer(Account a, String from, String to, String credit, String remarks) {
        int n = parse(credit);
        if (n <= 0 || from.equals(to)) return reply(2, "Invalid transfer");
        if (a.balance(from) < n) return reply(2, "Not enough " + from + " credits");
        a.add(from, -n);
        a.add(to, n);
        return done("Transferred " + n + " credits from " + from + " to " + to, a, from, remarks);
    }

    private JsonObject enroll(Account by, Account target, String conversion) {
        if (!by.accountType.equals("SP")) return reply(5, "Only gateway accounts may enroll resellers");
        if (target == null) return reply(1, "Account not found");
        target.accountType = "RE";
        target.conversion = conversion;
        return reply(0, target.username + " is now a reseller at conversion " + conversion);
    }

    private JsonObject link(Account a, String mobile, String action) {
        if (action.equals("unlink")) {
            return a.mobiles.remove(mobile) ? reply(0, mobile + " unlinked") : reply(2, mobile + " is not linked");
        }
        if (!action.equals("link") || mobile.isEmpty()) return reply(2, "Invalid action");
        for (Account other : accounts.values()) {
            if (other.mobiles.contains(mobile)) return other == a ? reply(0, mobile + " is already linked") : reply(9, "Mobile number is not available");
        }
        a.mobiles.add(mobile);
        return reply(0, mobile + " linked");
    }

    private static JsonObject done(String msg, Account account, String provider, String remarks) {
        JsonObject r = reply(0, msg);
        r.addProperty("account", account.username);
        r.addProperty("dt", DT.format(Instant.now()));
        r.addProperty("provider", provider);
        r.addProperty("remarks", remarks);
        return r;
    }

    static JsonObject reply(int status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        return r;
    }

    private static int parse(String n) {
        try {
            return Integer.parseInt(n);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A promo lasts as many days as the number in its name (Unli30: 30 days), at least one. */
    private static int days(String promoName) {
        String digits = promoName.replaceAll("\\D", "");
        return digits.isEmpty() ? 1 : Math.max(1, Integer.parseInt(digits));
    }
}
