package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Stand-in server routes of the account service: SMS codes, registration, login by password, by
 * SMS code or by a bound social sign-in, logout and password change. Accounts start from the data
 * file's "accounts"; issued SMS codes ("smscodes", phone to code, also printed to the log so a person
 * can type them) and tokens ("tokens", token to username) live beside them while the server runs.
 * Status 1 is an invalid token, 2 any other refusal.
 */
class AccountRoutes {

    static final String HOST = "user.service.example";

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();

    private AccountRoutes(JsonObject data) {
        this.data = data;
        if (!data.has("accounts")) {
            data.add("accounts", new JsonArray());
        }
        data.add("smscodes", new JsonObject());
        data.add("tokens", new JsonObject());
    }

    static AccountRoutes register(StandInServer server) {
        AccountRoutes a = new AccountRoutes(server.data);
        server.route(HOST, "/user/smscode", a::smsCode);
        server.route(HOST, "/user/login", a::login);
        server.route(HOST, "/user/quicklogin", a::quickLogin);
        server.route(HOST, "/user/openidlogin", a::openIdLogin);
        server.route(HOST, "/user/socialregister", r -> a.bind(r, a::register));
        server.route(HOST, "/user/sociallogin", r -> a.bind(r, a::login));
        server.route(HOST, "/user/register", a::register);
        server.route(HOST, "/user/logout", a::logout);
        server.route(HOST, "/user/password", a::password);
        return a;
    }

    private synchronized Object smsCode(StandInServer.Request r) throws StandInServer.Failure {
        String phone = required(r, "phone");
        String code = String.format("%06d", random.nextInt(1000000));
        data.getAsJsonObject("smscodes").addProperty(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return "The code was sent to " + phone;
    }

    private synchronized Object login(StandInServer.Request r) throws StandInServer.Failure {
        String name = required(r, "username");
        JsonObject account = find("username", name);
        if (account == null) {
            account = find("phone", name);
        }
        if (account == null || !account.get("password").getAsString().equals(r.param("password"))) {
            throw new StandInServer.Failure(2, "Wrong username or password");
        }
        return signIn(account);
    }

    private synchronized Object quickLogin(StandInServer.Request r) throws StandInServer.Failure {
        String phone = required(r, "phone");
        checkCode(phone, r.param("code"));
        JsonObject account = find("phone", phone);
        if (account == null) {
            throw new StandInServer.Failure(2, "No account has this phone number");
        }
        return signIn(account);
    }

    /** Login through a social sign-in's user id, for the account it is bound to. */
    private synchronized Object openIdLogin(StandInServer.Request r) throws StandInServer.Failure {
        String openId = required(r, "openid");
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonArray bound = e.getAsJsonObject().getAsJsonArray("openids");
            for (int i = 0; bound != null && i < bound.size(); i++) {
                if (bound.get(i).getAsString().equals(openId)) {
                    return signIn(e.getAsJsonObject());
                }
            }
        }
        throw new StandInServer.Failure(2, "No account is bound to this sign-in");
    }

    private synchronized Object register(StandInServer.Request r) throws StandInServer.Failure {
        String phone = required(r, "phone");
        checkCode(phone, r.param("code"));
        if (find("phone", phone) != null || find("username", phone) != null) {
            throw new StandInServer.Failure(2, "This phone number is registered already");
        }
        JsonObject account = new JsonObject();
        account.addProperty("username", phone);
        account.addProperty("phone", phone);
        account.addProperty("password", required(r, "password"));
        account.addProperty("nickname", required(r, "nickname"));
        account.addProperty("portrait", "");
        account.add("openids", new JsonArray());
        data.getAsJsonArray("accounts").add(account);
        return signIn(account);
    }

    /** Forgets the token; a token that is already gone is logged out too. */
    private synchronized Object logout(StandInServer.Request r) throws StandInServer.Failure {
        data.getAsJsonObject("tokens").remove(required(r, "token"));
        return true;
    }

    /** Sets the new password once the old one is proven. */
    private synchronized Object password(StandInServer.Request r) throws StandInServer.Failure {
        JsonObject account = account(r);
        if (!account.get("password").getAsString().equals(r.param("oldpassword"))) {
            throw new StandInServer.Failure(2, "The old password is wrong");
        }
        account.addProperty("password", required(r, "password"));
        return true;
    }

    /** The account of the request's token. */
    JsonObject account(StandInServer.Request r) throws StandInServer.Failure {
        JsonElement name = data.getAsJsonObject("tokens").get(required(r, "token"));
        if (name == null) {
            throw new StandInServer.Failure(1, "Please log in again");
        }
        return find("username", name.getAsString());
    }

    private JsonObject signIn(JsonObject account) {
        String token = UUID.randomUUID().toString();
        data.getAsJsonObject("tokens").addProperty(token, account.get("username").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("token", token);
        user.add("portrait", account.get("portrait"));
        user.add("nickname", account.get("nickname"));
        return user;
    }

    /** Accepts the code last issued to the phone, once. */
    private void checkCode(String phone, String code) throws StandInServer.Failure {
        JsonElement issued = data.getAsJsonObject("smscodes").get(phone);
        if (issued == null || !issued.getAsString().equals(code)) {
            throw new StandInServer.Failure(2, "Wrong SMS code");
        }
        data.getAsJsonObject("smscodes").remove(phone);
    }

    private JsonObject find(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String required(StandInServer.Request r, String name) throws StandInServer.Failure {
        String value = r.param(name);
        if (value == null || value.isEmpty()) {
            throw new StandInServer.Failure(2, name + " is missing");
        }
        return value;
    }

    /**
     * Registration or login with a social sign-in: signs in through the given route, then binds the
     * request's openid to the account signed in, so that openid login finds it.
     */
    private synchronized Object bind(StandInServer.Request r, StandInServer.Route signIn) throws java.io.IOException {
        String openId = required(r, "openid");
        JsonObject user = (JsonObject) signIn.handle(r);
        String name = data.getAsJsonObject("tokens").get(user.get("token").getAsString()).getAsString();
        find("username", name).getAsJsonArray("openids").add(openId);
        return user;
    }
}
