/*
 * An ArrayList that serializes itself through Externalizable. writeExternal writes the element
 * count and then each element in order, and readExternal reads the count back and appends that
 * many objects.
 */
package joinclub.com.youai.pojo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SerializableList<E> extends ArrayList<E> implements Externalizable{

    /**
     * Externalizable deserialization needs this public no-argument constructor to build the
     * instance before readExternal fills it.
     */
    public SerializableList() {
        super();
    }

    public SerializableList(Collection<? extends E> collection) {
        super(collection);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int count = in.readInt();
        ensureCapacity(count);
        for(int j=0;j<count;j++){
            add((E)in.readObject());
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // element count first, as readExternal expects
        out.writeInt(size());
        for(int i=0;i<size();i++){
            if(get(i) instanceof Serializable){
                out.writeObject(get(i));
            }else{
                // A non-Serializable element is written as null so the written count still
                // matches, and after a round trip that slot reads back as null.
                out.writeObject(null);
            }
        }
    }
}
