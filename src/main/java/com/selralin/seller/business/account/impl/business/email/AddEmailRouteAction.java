/*
 * Route handler for the add-email page that skips the page when the current account already has an
 * email. With an email it only forwards to the bundle's next_schema, if any; without one it starts
 * AddEmailActivity from the top activity, passing the route string as intent data and the bundle
 * as extras.
 */
package com.selralin.seller.business.account.impl.business.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import account.model.Account;
import app.activity.ActivityTracker;
import com.bytedance.router.route.RouteAction;
import com.selralin.seller.business.account.service.IAccountService;

import router.RouteNavigator;
import app.registry.ServiceRegistry;

import kotlin.Unit;

public final class AddEmailRouteAction implements RouteAction {

    @Override
    public Object open(Context context, String str, Bundle bundle) {
        Account accountInfo = ServiceRegistry.getService(IAccountService.class, "com/selralin/seller/business/account/service/IAccountService" ).getCurrentAccount();
        CharSequence email = accountInfo == null ? null : accountInfo.getEmail();
        // A null account, a null email and an empty email all take the else branch.
        if (email != null && email.length() != 0) {
            if ((bundle == null ? null : bundle.get("next_schema")) != null) {
                RouteNavigator.open(String.valueOf(bundle.get("next_schema")));
                return Unit.INSTANCE;
            }
        } else {
            Activity topActivity = ActivityTracker.INSTANCE.getTopActivity();
            if (topActivity != null) {
                Intent intent = new Intent(topActivity, AddEmailActivity.class);
                intent.setData(str == null ? null : Uri.parse(str));
                if (bundle != null) {
                    // These extras are where AddEmailActivity later reads next_schema and its
                    // other flags.
                    intent.putExtras(bundle);
                }
                topActivity.startActivity(intent);
                return Unit.INSTANCE;
            }
        }
        // Reached with an email but no next_schema, or with no top activity, and nothing is opened
        // then.
        return Unit.INSTANCE;
    }
}
