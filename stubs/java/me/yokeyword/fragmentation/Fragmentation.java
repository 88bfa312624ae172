// Stand-in for Fragmentation's global setup: builder().install() makes the instance. The app uses
// no other Fragmentation feature, so there are no settings to hold.
package me.yokeyword.fragmentation;

public class Fragmentation {

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        /**
         * Unlike the library, keeps no global instance.
         */
        public Fragmentation install() {
            return new Fragmentation();
        }
    }
}
