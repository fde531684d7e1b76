package news

class ToggleState private constructor() {
    var enabled: Boolean = true

    companion object{
        private var instance: ToggleState? = null

        /**
         * Built on first call and shared afterwards; enabled starts true.
         */
        fun getOrCreateInstance(): ToggleState{
            if (instance == null) {
                instance = ToggleState()
            }
            return instance!!
        }

    }


}
