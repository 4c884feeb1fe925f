/*
 * Acts as a mock component identified by a fixed id, and builds a Gson instance that uses custom
 * serializers for four entity types.
 */
package peldatia;

import com.benchmark.entity.PeldaTiaModel;
import com.benchmark.entity.Group;
import com.benchmark.entity.Language;
import com.benchmark.entity.Scope;
import com.benchmark.serializer.PeldaTiaSerializer;
import com.benchmark.serializer.GroupSerializer;
import com.benchmark.serializer.LanguageSerializer;
import com.benchmark.serializer.ScopeSerializer;
import com.bytedance.ies.abmock.debugtool.mock.IMockComponent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import abtest.ABLog;

public class PeldaTiaConfigProvider implements IMockComponent {

    private Gson gson;

    /**
     * Fixed identifier reported through getMockId.
     */
    private int mockId = 100001;

    public PeldaTiaConfigProvider() {
        ABLog.debug("BXInjectPeldaTiaConfig", "InjectPeldaTiaConfig construct");

        // Each registerTypeAdapter binds one exact class to its serializer, so Gson uses that
        // serializer instead of reflective field mapping for those four classes.
        gson = new GsonBuilder().registerTypeAdapter(PeldaTiaModel.class,new PeldaTiaSerializer())
                .registerTypeAdapter(Group.class,new GroupSerializer())
                .registerTypeAdapter(Language.class,new LanguageSerializer())
                .registerTypeAdapter(Scope.class,new ScopeSerializer())
                .create();
    }

    @Override
    public int getMockId() {
        return mockId;
    }
}
