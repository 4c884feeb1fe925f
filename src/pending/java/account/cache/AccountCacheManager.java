/*
 * Keeps a local cache of logged-in account records through AccountDao, running each database call
 * in a BackgroundTask and reporting results in its post-execute step. A caller first stores a
 * pending platform type and user key with setPendingKey. buildCacheUser then turns a user info
 * object into a CacheItem, using and clearing that pending state. saveUser writes the item while
 * keeping the row count within the configured limit. The pending state is static and shared by all
 * callers, so a set-then-build pair must not interleave with another one.
 */
package account.cache;

import android.content.Context;
import android.text.TextUtils;

import preload.Preloader;

import model.CacheItem;
import user.UserInfo2;
import auth.AccountEntry;
import callback.ListCallback;
import callback.SaveCallback;
import callback.UpdateCallback;
import app.common2.AppLog2;
import dao.AccountDao;
import dao.TransactionCallback;
import task.BackgroundTask;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AccountCacheManager {
    /**
     * Pending key set by setPendingKey, which buildCacheUser reads, may rewrite, and then resets
     * to null along with platformType.
     */
    private static String userKey;
    private static Integer platformType;

    public static void setPendingKey(Integer type, String key) {
        platformType = type;
        userKey = key;
    }

    /**
     * Returns null when no platform type is pending or an exception is thrown. Otherwise the item
     * carries the current time, the platform type and the user key, possibly rewritten below.
     */
    public static CacheItem buildCacheUser(UserInfo2 info) {
        CacheItem user = null;
        try {
            if (platformType != null) {
                CacheItem.Builder builder = new CacheItem.Builder().setTime(new Date().getTime());
                // Without info or its JSON, only the time, platform type and user key are set.
                if (info != null && info.getJson() != null) {
                    builder.setUid(info.getUserId());
                    builder.setAccountId(info.getAccountId());
                    String url = info.getJson().optString("avatar_url");
                    String screenName = info.getJson().optString("screen_name");
                    builder.setUsername(info.getJson().optString("username"));
                    builder.setScreenName(screenName);
                    builder.setAvatarUrl(url);

                    // For type 6, an account map key that contains the pending key becomes the
                    // user key, and that key's entry supplies the entry uid and token.
                    if (platformType == 6) {
                        Map<String, AccountEntry> auth = info.getAccounts();
                        if (auth != null) {
                            Iterator<String> iterator = auth.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (key.contains(userKey)) {
                                    userKey = key;
                                    AccountEntry accountEntry = auth.get(key);
                                    if (accountEntry != null) {
                                        String accessToken = accountEntry.token;
                                        String entryUid = accountEntry.userId;
                                        builder.setEntryUid(entryUid);
                                        builder.setEntryToken(accessToken);
                                    }
                                }
                            }
                        }
                    } else if (platformType == 1) {
                        // Type 1 takes the user key from the info object and discards the pending
                        // one.
                        userKey = info.userKey;
                        builder.setCode(info.getCode());
                    } else if (platformType == 2 || platformType == 3) {
                        int code = info.getCode();
                        if (!TextUtils.isEmpty(userKey)) {
                            // Removes every occurrence of "+" followed by the code. With code 44,
                            // the key "+44123" becomes "123".
                            if (userKey.startsWith("+")) {
                                userKey = userKey.replace("+" + code, "");
                            }
                        }
                        builder.setCode(code);
                    }
                }
                builder.setPlatformType(platformType).setUserKey(userKey);
                user = builder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both fields are cleared after every call, including failed ones, so each setPendingKey
        // feeds at most one build.
        platformType = null;
        userKey = null;
        return user;
    }

    /**
     * Queries with type 0 and no filter argument.
     */
    public static void queryAll(ListCallback listCallback) {
        queryPage(0, null, listCallback);
    }

    /**
     * The callback gets the list only when it is non-null and non-empty; a null or empty result is
     * reported as error -3.
     */
    private static void queryPage(final int type, final Object obj, final ListCallback listCallback) {
        new BackgroundTask<List<CacheItem>>() {
            @Override
            protected List<CacheItem> doInBackground() {
                return AccountDao.getInstance().queryPage(type, obj);
            }

            @Override
            protected void onPostExecute(List<CacheItem> users) {
                if (listCallback == null) {
                    return;
                }
                if (users != null && users.size() != 0) {
                    listCallback.onSuccess(users);
                } else {
                    listCallback.onError(-3, "Failed to obtain multiple pieces of data or there is no data");
                }
            }
        }.execute();
    }

    /**
     * Returns without calling the callback when the preloader is disabled or the item has type 7.
     * A null item instead reaches the background step and reports -6.
     */
    public static void saveUser(final CacheItem item, final SaveCallback callback) {
        if(!Preloader.getInstance().isEnabled()){
            return;
        }
        // Items of type 7 are not cached
        if (item != null && item.getType() == 7) return;
        new BackgroundTask<CacheResult>() {
            @Override
            protected CacheResult doInBackground() {
                if (item == null) {
                    return new CacheResult(-6, "Login data is empty");
                }
                // The holder is final because the transaction callback sets its code and message
                // from inside an anonymous class.
                final CacheResult result = new CacheResult(0, null);
                final int type = item.getType();
                final String key = item.getKey();
                final long time = item.getTime();
                final AccountDao dao = AccountDao.getInstance();
                dao.runInTransaction(new TransactionCallback() {
                    @Override
                    public void run() {
                        // Trims before writing. With max 30 and 32 rows, the two oldest rows are
                        // deleted and count becomes 30.
                        int count = dao.getCount();
                        int max = CacheSizeConfig.getMaxCache();
                        if (count > max) {
                            int offset = count - max;
                            for (int i = 0; i < offset; i++) {
                                dao.deleteOldest();
                            }
                            count = max;
                        }
                        // A record that matches type, key and time is updated in place, giving -1
                        // on failure. Otherwise a new row is inserted, giving -2 on failure.
                        if (dao.queryByKey(type, key, time) != null) {
                            if (!dao.update(item)) {
                                result.code = -1;
                                result.message = "Data update failed or there is no such data";
                            }
                        } else {
                            // At the limit, the oldest row is dropped before inserting, so 30 rows
                            // stay 30.
                            if (count == max) {
                                dao.deleteOldest();
                                if (!dao.insert(item)) {
                                    result.code = -2;
                                    result.message = "Data insertion failed";
                                }
                            } else {
                                if (!dao.insert(item)) {
                                    result.code = -2;
                                    result.message = "Data insertion failed";
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
                return result;
            }

            @Override
            protected void onPostExecute(CacheResult cacheResult) {
                if (callback == null) {
                    return;
                }
                // Code 0 means success; any other code goes to onError together with its message.
                if (cacheResult.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(cacheResult.code, cacheResult.message);
                }
            }
        }.execute();
    }

    /**
     * Stores the secUid for uid in the background and logs whether the update succeeded.
     */
    public static void updateSecUid(final Context context, final String uid, final String secUid, final UpdateCallback callback) {
        new BackgroundTask<CacheResult>() {
            @Override
            protected CacheResult doInBackground() {
                final CacheResult result;
                final boolean res = AccountDao.getInstance().updateSecUid(uid, secUid);
                AppLog2.debug("SaveService", "updateSecUid res = " + res);
                if (res) {
                    // Reached only when the DAO update succeeded.
                    com.bytedance.sdk.account.impl.d_2.d(context).h(uid);
                    result = new CacheResult(0, null);
                } else {
                    result = new CacheResult(-1, "Data update failed or there is no such data");
                }
                return result;
            }

            @Override
            protected void onPostExecute(CacheResult cacheResult) {
            }
        }.execute();
    }

    /**
     * Outcome of a cache operation: code 0 for success, or a negative code with a message for each
     * failure.
     */
    static class CacheResult {
        public int code;
        public String message;

        CacheResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
