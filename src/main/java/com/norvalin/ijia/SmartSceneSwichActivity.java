package com.norvalin.ijia;

/** A scene switch panel (type A3): switched on and off like a switch, through the indoor unit. */
public class SmartSceneSwichActivity extends SwitchActivity {
}
