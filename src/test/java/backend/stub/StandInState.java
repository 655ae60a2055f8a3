package backend.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the backend stand-in keeps for an account, read by the tests the way a user would see it
 * elsewhere: the code "sent by SMS", the devices and profiles on the account, its open
 * sessions.
 */
public final class StandInState {

    private StandInState() {
    }

    /** The one-time code last sent to the phone number, or null. */
    public static String codeSentTo(BackendServer backend, String phone) {
        String code = null;
        for (JsonObject pending : backend.state.references.values()) {
            if (phone.equals(BackendServer.str(pending, "username", ""))) {
                code = BackendServer.str(pending, "otp", null);
            }
        }
        return code;
    }

    /** The aliases of the devices registered to the account. */
    public static List<String> deviceAliases(BackendServer backend, String phone) {
        List<String> aliases = new ArrayList<>();
        for (JsonElement device : backend.state.account(phone).devices) {
            aliases.add(BackendServer.str(device.getAsJsonObject(), "deviceAlias", ""));
        }
        return aliases;
    }

    /** The names of the account's sub-profiles and their parental levels, as "name:level". */
    public static List<String> subProfiles(BackendServer backend, String phone) {
        List<String> profiles = new ArrayList<>();
        for (JsonElement child : backend.state.account(phone).childAccounts) {
            JsonObject c = child.getAsJsonObject();
            profiles.add(BackendServer.str(c, "name", "") + ":" + BackendServer.num(c, "filtervalue", -1));
        }
        return profiles;
    }

    /** A field of the account's main profile (firstName, surname, email). */
    public static String profileField(BackendServer backend, String phone, String field) {
        return BackendServer.str(backend.state.account(phone).profile, field, null);
    }

    /** How many sessions of the account are open. */
    public static int sessions(BackendServer backend, String phone) {
        int open = 0;
        for (State.Session session : backend.state.sessions.values()) {
            if (session.account.username().equals(phone)) {
                open++;
            }
        }
        return open;
    }

    /** Takes every channel off the line-up, so that a guide asked for now is empty. */
    public static void clearChannels(BackendServer backend) {
        backend.data.channels.clear();
    }
}
