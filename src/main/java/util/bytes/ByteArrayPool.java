/*
 * Recycles byte arrays to cut allocations, keeping the total of pooled bytes at or under a fixed
 * limit. Every pooled array sits in two lists. lruBuffers is kept in return order and decides
 * which array is evicted first, and sizeSortedBuffers is kept by length and is searched for the
 * smallest fit. getBuffer removes a fitting array from both lists or allocates a new one;
 * returnBuffer adds an array to both and then trims. All three methods lock the pool.
 */
package util.bytes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool
{

    protected static final Comparator SIZE_COMPARATOR = new Comparator() {
        public int compare(byte lhs[], byte rhs[])
        {
            return lhs.length - rhs.length;
        }

        @Override
        public int compare(Object obj, Object obj1)
        {
            return compare((byte[])obj, (byte[])obj1);
        }
    };
    private List lruBuffers;
    private List sizeSortedBuffers;
    private int currentSize;
    private final int sizeLimit;

    public ByteArrayPool(int limit)
    {
        lruBuffers = new LinkedList();
        sizeSortedBuffers = new ArrayList(64);
        currentSize = 0;
        sizeLimit = limit;
    }

    /**
     * Evicts the oldest returned arrays until the total fits. For example, with limit 1000, pooled
     * arrays of 600 then 300, and a returned 200, the total is 1100, so the 600 goes and 500
     * remains.
     */
    private synchronized void trimToSize()
    {
        while(currentSize > sizeLimit)
        {
            byte buffer[] = (byte[])lruBuffers.remove(0);
            sizeSortedBuffers.remove(buffer);
            currentSize -= buffer.length;
        }
    }

    /**
     * Scans from the smallest array upward and takes the first one at least bufferSize long, so
     * the result can be longer than asked. Asking for 100 with 64, 128 and 512 pooled returns the
     * 128.
     */
    public synchronized byte[] getBuffer(int bufferSize)
    {
        int i = 0;
        do
        {
            if(i >= sizeSortedBuffers.size())
                break;
            byte buffer[] = (byte[])sizeSortedBuffers.get(i);
            if(buffer.length >= bufferSize)
            {
                currentSize -= buffer.length;
                sizeSortedBuffers.remove(i);
                lruBuffers.remove(buffer);
                return buffer;
            }
            i++;
        } while(true);
        return new byte[bufferSize];
    }

    public synchronized void returnBuffer(byte buffer[])
    {
        // Null is ignored, and so is an array longer than the whole limit, which could never fit.
        if(buffer == null || buffer.length > sizeLimit)
            return;
        lruBuffers.add(buffer);
        // When no equal length exists, binarySearch returns -(insertion point)-1. With lengths 64
        // and 256 and a new 128 it returns -2, so pos becomes 1. On equal lengths it returns one
        // matching index, and the new array goes there.
        int pos = Collections.binarySearch(sizeSortedBuffers, buffer, SIZE_COMPARATOR);
        if(pos < 0)
            pos = -pos - 1;
        sizeSortedBuffers.add(pos, buffer);
        currentSize += buffer.length;
        trimToSize();
    }
}
