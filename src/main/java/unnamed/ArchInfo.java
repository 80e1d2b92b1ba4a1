package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** arch_info.json as Gson reads it: the parser's architecture, sequence length, inputs and outputs. */
public final class ArchInfo {
    public String architecture;
    @SerializedName("max_seq_len")
    public Integer maxSeqLen;
    public List<String> inputs;
    public List<OutputSpec> outputs;
    public Map<String, Boolean> capabilities;

    public ArchInfo(String architecture) {
        this.architecture = architecture;
    }
}
