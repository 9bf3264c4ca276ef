// Stand-in for Play Core's OnSuccessListener (obfuscated d.i.a.d.a.e.b_2): c = onSuccess.
package d.i.a.d.a.e;

public interface b_2<ResultT> {
    void c(ResultT result);
}
