package com.ElreVan.Api.Fragment.ToolsBar;

/**
 * What a toolbar asks of the main toolbar: run a command (0 closes the open bar), and open or
 * close the unit editor for a value being typed.
 */
public interface MainToolsbarController {
    void requestCommand(int command);

    void onUnitInput(double[] values, int[] types, int index);

    void endUnitInput();
}
