/*
 * Declares access to tags and a secure uid, plus subscription of bus listeners to session, account
 * and relation events.
 */
package sdk.api;

import java.util.List;

import com.ss.android.ug.bus.listener.BusListener;

import events.AccountEvent;
import events.RelationEvent;
import events.SessionEvent;

public interface AccountEventApi
{
    List<String> getTags();
    String getSecUid();
    void subscribeSession(BusListener<SessionEvent> listener);
    void subscribeAccount(BusListener<AccountEvent> listener);
    void subscribeRelation(BusListener<RelationEvent> listener);
}
