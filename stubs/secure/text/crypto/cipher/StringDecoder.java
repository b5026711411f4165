// Stand-in for the string decoder, which no registry here serves. It reveals no hidden text:
// it takes the key and hands the text back as given, so the splash's integrity check fails.
package secure.text.crypto.cipher;

public class StringDecoder {

    public void setKey(String key) {}

    public String decode(String text) {
        return text;
    }
}
