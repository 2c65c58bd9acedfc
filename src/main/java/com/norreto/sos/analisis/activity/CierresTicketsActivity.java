package com.norreto.sos.analisis.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The list of ticket closures.
 */
public class CierresTicketsActivity extends AppCompatActivity {}
