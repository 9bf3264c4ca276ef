// Stand-in for Play Core's Task (its obfuscated name is not used by the app): an already finished task.
package d.i.a.d.a.e;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    // addOnSuccessListener: the result arrives later on the main looper
    public Task<ResultT> b(b_2<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.c(result));
        return this;
    }
}
